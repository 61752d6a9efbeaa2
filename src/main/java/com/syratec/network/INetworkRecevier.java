/*
 * Declares one callback that receives an int connectivity status.
 */
package com.syratec.network;

public interface INetworkRecevier {
    public void NetworkRecevier(int connStatu);
}
