/*
 * Holds the parts of one SOAP call (request object, endpoint URL, action prefix, method name and
 * optional auth header), which IBBService fills in and IBBServiceAsyncTask reads when it sends the
 * call.
 */
package com.syratec.ibbservice;

import org.ksoap2.serialization.SoapObject;
import org.kxml2.kdom.Element;

/**
 *  ServiceAsyncParameter : Class for using IBBServiceAsyncTask parameters
 */
public class ServiceAsyncParameter {

    private SoapObject soapObject;
    private String soapAction, url, methodName;
    private Element[] authHeader;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Element[] getAuthHeader() {
        return authHeader;
    }

    public void setAuthHeader(Element[] authHeader) {
        this.authHeader = authHeader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SoapObject getSoapObject() {
        return soapObject;
    }

    public void setSoapObject(SoapObject soapObject) {
        this.soapObject = soapObject;
    }

    public String getSoapAction() {
        return soapAction + methodName;
    }

    public void setSoapAction(String soapAction) {this.soapAction = soapAction; }
}
