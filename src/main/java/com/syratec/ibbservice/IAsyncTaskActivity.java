package com.syratec.ibbservice;

/**
 * IAsyncTaskActivity - Provide to user interface for the calling method after asynchronous task completed or started
 */
public interface IAsyncTaskActivity {
    /**
     * This method executed calling process start
     * @param processId When more than one call is made, user can distinguished by processId which process is meant
     * @param iBBServiceAsyncTask Calling task. This item gives access any task before executing running
     */
    void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask iBBServiceAsyncTask);

    /**
     * This method executed after process completed
     * @param result Result of asynchronous task. This returns a generic result set
     * @param processId Completed process id
     */
    void onAsyncTaskPostExecute(Object result, int processId);
}
