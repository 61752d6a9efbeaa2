package com.syratec.ibbservice;

import java.util.concurrent.ExecutionException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.w3c.dom.Document;

/**
 * IBBService - Web Service Communication Class
 */
public class IBBService {
    /** DEFAULT CONSTANTS */

    private static final String URL = "https://soap.service.example/Service1.svc";
    /**
     * NAMESPACE is the request element's namespace. SOAP_ACTION is only a prefix:
     * ServiceAsyncParameter appends the method name to it.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ACTION = "http://tempuri.org/IService1/";

    /**
     * Loaded once by IBBServiceAsyncTask and shared by all calls. Nothing here clears or reloads
     * it.
     */
    protected static Document XsdServiceMethods;
    private Object asynContext = null;
    private int processId;

    /**
     * Default constructor
     */
    public IBBService() {
    }


    /**
     * asynContext receives the pre and post callbacks through reflection. processId is passed back
     * so the receiver can tell calls apart.
     */
    public IBBService(Object asynContext, int processId) {
        this.asynContext = asynContext;
        this.processId = processId;
    }

    public static void setXsdServicesMethods(Document doc){
          XsdServiceMethods =doc;
    }


    /***
     * Creates and returns a PropertyInfo intended to be used as the parameter for the web service call
     * @param name Name of the parameter
     * @param value The value to be passed as the parameter
     * @return PropertyInfo containing all the attributes supplied
     */
    public static PropertyInfo GetNewProperty(String name, Object value){
        PropertyInfo newProperty = new PropertyInfo();

        newProperty.setName(name);
        newProperty.setValue(value);

        return  newProperty;
    }


    /**
     * This method calling service method synchronously or asynchronously
     * @param methodName registered method name at web service
     * @param resultType  expected method result type
     * @param isAsyncCall true - the task is executed asynchronously and null is returned, the result is passed to the callback
     *                    false - waits for the task and returns its result
     * @param arguments call parameters
     * @param <T> result type definition for generic type
     * @return method call result
     */
    private <T> T CallingServiceMethodBase(String methodName, Class<T> resultType,  Boolean isAsyncCall, PropertyInfo... arguments) {
        // Properties are added in argument order, which is the order the service receives them.
        SoapObject request = new SoapObject(NAMESPACE, methodName);

        for (PropertyInfo argument :arguments)
             request.addProperty(argument);


        ServiceAsyncParameter serviceAsyncParameter = new ServiceAsyncParameter();
        serviceAsyncParameter.setSoapObject(request);
        serviceAsyncParameter.setSoapAction(SOAP_ACTION);
        serviceAsyncParameter.setUrl(URL);
        serviceAsyncParameter.setMethodName(methodName);

        serviceAsyncParameter.setAuthHeader(buildAuthHeader());

        /**
         * Execute parallel calling
         */
        IBBServiceAsyncTask task = new IBBServiceAsyncTask(asynContext,processId);
        // getType resolves entity classes by name inside this package.
        task.entityPackageName="com.syratec.entity";


        try {

            /** If async calling is false, wait for the result */
            if( !isAsyncCall ){
                // get() blocks the calling thread until the task finishes. The cast is unchecked,
                // and a failed call yields the exception object, so a mismatch surfaces at the
                // caller's assignment.
                return (T) task.execute(serviceAsyncParameter).get();
            }
            else {
                task.execute(serviceAsyncParameter);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Reached for every async call, and for a sync call whose wait is interrupted or fails.
        return null;
    }

    /**
     * Creates and sends the (SOAP) web service call
     * @param methodName The name of the method to be used and defined in the web service
     * @param arguments PropertyInfo collection consisting the parameters to be passed to the web service method
     */
    public void CallingServiceMethodWithCallback(String methodName, PropertyInfo... arguments) {
        // The result reaches the caller only through onAsyncTaskPostExecute, so asynContext should
        // be set.
        CallingServiceMethodBase(methodName,Object.class, true, arguments);
    }



    /**
     * This method calling method call result of service
     * @param methodName registered method name at web service
     * @param resultType  expected method result type
     * @param arguments call parameters
     * @param <T> result type definition for generic type
     * @return method call result
     */
    public <T> T CallingServiceMethod(String methodName, Class<T> resultType,  PropertyInfo... arguments) throws NoSuchFieldException {
        // Always waits for the result. A failed call returns the caught exception object in place
        // of T.
        return  CallingServiceMethodBase(methodName, resultType, false, arguments);
    }

    /**
     * Creates a Element[] containing the username and password header elements for the service
     * @return Element[] containing the username and password
     */
    private Element[] buildAuthHeader(){
        // Two header elements, UserName and Password, each in its own namespace. Their text is
        // sent exactly as written.
        Element[] authHeader = new Element[2];

        authHeader[0] = new Element().createElement("CH1", "UserName");
        authHeader[0].addChild(Node.TEXT, "UI5YorOSFr2sr3HVw9cOv+hO3jEKlh+WEAapFD4ojNWiuX8TPtW0uF4iBukplxz0mbhF5yUTSEUWBhoaMWAllKqrhNHNzeJLhYxp9G3YsdhY4UhaqNkRPweu49MHDpu2pS9/0S3ZR4k/Ow/15rKiof61P1g2TaPKtBhBi2u+Ulc=");

        authHeader[1] = new Element().createElement("CH2", "Password");
        authHeader[1].addChild(Node.TEXT, "yPAdUVkDIvpUhucNDFJ37+Or5kLetIPHEds9/tW/rJ262IrmGl+AZMM1tnCu4fe8sM/UVkP+V4nSgFfN35Ro//omjCgBzMjcu1+nq1eS3Dm5DfwBXoRv+Jtm0+7LwbKtt5ZOTMkI9p0694auNyOL7xsT8WFnbp0T83mDmnwbbsx=");

        return authHeader;
    }
}
