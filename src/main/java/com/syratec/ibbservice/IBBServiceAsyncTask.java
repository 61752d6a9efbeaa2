package com.syratec.ibbservice;

import android.os.AsyncTask;

import com.syratec.util.Util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang3.ClassUtils;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * IBBServiceAsyncTask
 * Calls a SOAP web service method asynchronously and converts its result to Java types.
 */
public class IBBServiceAsyncTask extends AsyncTask<ServiceAsyncParameter, String, Object> {

    /**
     * Must be set before execute. getType prefixes entity class names with it, and a null value
     * makes every entity lookup fail.
     */
    public String entityPackageName;

    private Object asynContext = null;
    private int processId;

    /**
     * Default constructor
     */
    public IBBServiceAsyncTask(){}
    
    public IBBServiceAsyncTask(Object asynContext, int processId) {
        this.asynContext = asynContext;
        this.processId = processId;
    }

    /**
     * Returns null for an empty response, the converted object on success, or the caught checked
     * exception itself. Callers must test for Exception before using the result.
     */
    @Override
    protected Object doInBackground(ServiceAsyncParameter... serviceAsyncParameter) {

        /** The web service response comes as XML and is converted to the project's own Entity types, like StudentEntity.
         *  1- reading xsd metadata for the method result types
         *  2- calling the web service method
         *  3- converting the result of the service method to one of the following types
         *   a) JObject representing soap entity or Android-Java primitive data type
         *   b) Array list of JObject representing soap entity or Android-Java primitive data type
         */

        /** Loads the xsd describing the result types of all service methods */
        setXsdFromUrl(serviceAsyncParameter[0].getUrl());

        // 110 selects a SOAP 1.1 envelope. dotNet mode formats the request the way the .NET-hosted
        // service expects.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
        soapEnvelope.dotNet = true;

        soapEnvelope.setOutputSoapObject(serviceAsyncParameter[0].getSoapObject());


        if( serviceAsyncParameter[0].getAuthHeader() != null ) {
            soapEnvelope.headerOut = new Element[2];
            soapEnvelope.headerOut = serviceAsyncParameter[0].getAuthHeader();
        }

        HttpTransportSE transportSE = new HttpTransportSE(serviceAsyncParameter[0].getUrl());
        transportSE.debug = true;

        /**
         * On failure the exception itself is returned as the task result
         */

       try {

           transportSE.call(serviceAsyncParameter[0].getSoapAction(), soapEnvelope);
           Object result = soapEnvelope.getResponse();

           /** check if result is empty */
           if (result == null) {
               return null;
           }
           else if (result.toString().equals("anyType{}")) {
               return null;
           }
           else if (IBBService.XsdServiceMethods == null) {
               return new IOException("Service schema could not be loaded");
           }
           else {

               result = convertSoapResponseObjectToJObject(result, serviceAsyncParameter[0].getMethodName());
           }

           return result;
       }
            catch (IOException ex) {
                ex.printStackTrace();
                return ex;
            }
            catch (XmlPullParserException ex) {
                ex.printStackTrace();
                return ex;
            }
            catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            return ex;
            } catch (NoSuchMethodException ex) {
                ex.printStackTrace();
                return ex;
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
                return ex;
            } catch (InvocationTargetException ex) {
                ex.printStackTrace();
                return ex;
            } catch (InstantiationException ex) {
                ex.printStackTrace();
                return ex;
            } catch (ParseException ex) {
                ex.printStackTrace();
                return ex;
            }


    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPreExecute() {

        // getDeclaredMethod finds only methods declared on the context's own class, with exactly
        // these parameter types. An inherited or missing callback is just printed. Implementing
        // IAsyncTaskActivity gives the right signature.
        if(asynContext!=null){
            Class[] paramTypes = {int.class, IBBServiceAsyncTask.class};

            try {
                Class aClass = asynContext.getClass();
                Method activityMethod = aClass.getDeclaredMethod("onAsyncTaskPreExecute",paramTypes);
                activityMethod.invoke(asynContext, processId, IBBServiceAsyncTask.this);
            }catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object o) {
        if(asynContext!=null){
            // Parameter order here is (Object, int), the reverse of the pre-execute callback.
            Class[] paramTypes = {Object.class, int.class};

            try {
                Class aClass = asynContext.getClass();
                Method activityMethod = aClass.getDeclaredMethod("onAsyncTaskPostExecute",paramTypes);
                activityMethod.invoke(asynContext, o, processId);
            }catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method retrieves the xsd of the web service which
     * describes the result type of each method
     */
    private void setXsdFromUrl(String url) {

        // Loaded once per process. A failed load leaves the field null, so the next call tries
        // again.
        if (IBBService.XsdServiceMethods != null)
            return;

    /**
     * The xsd is parsed into a Document and later searched for the result type of the called method. ex.
     * <xs:element name="SelectStudentsResult" nillable="true" type="tns:ArrayOfStudentEntity"/>
     *
     * means that SelectStudents returns a list of StudentEntity
     */

    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    /** Disallow DOCTYPE declarations where the parser supports it, so no external entities are resolved */
    try {
        // A parser that does not know this feature throws here. The error is only printed, and
        // parsing continues with default settings.
        dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
        e.printStackTrace();
    }
    dbFactory.setExpandEntityReferences(false);
    DocumentBuilder dBuilder = null;
    Document serviceXsds =null;
    try {
       dBuilder = dbFactory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
       e.printStackTrace();
    }

    try {
        // Only the first schema document of the service, "?xsd=xsd0", is read.
        serviceXsds = dBuilder.parse(url + "?xsd=xsd0");
    } catch (SAXException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
    if (serviceXsds != null) {
        // Merges adjacent text nodes so later attribute lookups see a normalized tree.
        serviceXsds.getDocumentElement().normalize();
        IBBService.setXsdServicesMethods(serviceXsds);
       }
    }

    /**
     * Converts soap web service returning method result to jobject.  It includes also result list and date handling
     * @param object soap web service result
     * @param methodName method name
     * @return converted JObject
     */

    private Object convertSoapResponseObjectToJObject(Object object, String methodName) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException, ParseException {

        if( object == null )
            return null;
        
        // For method SelectStudents the element SelectStudentsResult is looked up. Its type
        // "tns:ArrayOfStudentEntity" becomes "ArrayOfStudentEntity".
        String methodResultType = methodName + "Result";
        methodResultType = getMethodResultTypeName(methodResultType);

        Class resultType = getType(methodResultType);
        Object o = null;

        /** if type is primitive */
        if( ! resultType.getName().endsWith("Entity") ) {
            /** if result is list */
           if (methodResultType.startsWith("ArrayOf")) {
               ArrayList typeList = Util.getGenerateTypeList(resultType);
               o=typeList;
               SoapObject soapDataObject = (SoapObject) object;

               /** Traversing */
               for(int i =0;i<soapDataObject.getPropertyCount();i++){
                   // Every item of a primitive array must be a SoapPrimitive; a nested object
                   // throws ClassCastException.
                   SoapPrimitive soapEntity = (SoapPrimitive) soapDataObject.getProperty(i);
                   /** Addings to list */
                   typeList.add(convertSoapPrimitiveToJType(soapEntity, resultType));
               }
           }
           else { /** if result is only one object */
               o=convertSoapPrimitiveToJType((SoapPrimitive) object, resultType);
           }
        }

       if( resultType.getName().endsWith("Entity") ) {
           if(methodResultType.startsWith("ArrayOf")) {
               ArrayList typeList = Util.getGenerateTypeList(resultType);
               SoapObject soapDataObject = (SoapObject) object;

               /** Traversing */
              for(int i =0;i<soapDataObject.getPropertyCount();i++){
                    Object objectSd = soapDataObject.getProperty(i);
                    Class oClass = objectSd.getClass();

                  // Items that are not SoapObject are skipped. o is assigned only inside the loop,
                  // so an array with no properties yields null, not an empty list.
                  if(SoapObject.class == oClass){
                      /** Addings to list */
                      typeList.add(convertSoapObjectToEntity((SoapObject) objectSd, resultType));
                  }
                  o=typeList;
              }
           }
           else {
               o=convertSoapObjectToEntity((SoapObject) object, resultType);

           }
        }
        return o;
    }


    private Object convertSoapPrimitiveToJType(SoapPrimitive soapEntity, Class resultType) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, ParseException {

        Object  sonuc = null;
        /** if result type primitive java type real conversion */
        if (resultType.isPrimitive()) {
            // Calls the wrapper's static valueOf. For int, "42" goes through Integer.valueOf. Bad
            // text arrives wrapped in InvocationTargetException.
            sonuc = ClassUtils.primitiveToWrapper(resultType).getMethod("valueOf", String.class).invoke(resultType, soapEntity.toString());
        }

        if (resultType == String.class)
            sonuc = soapEntity.toString();

        /** Date handling */
        if( resultType==java.util.Date.class ){
            // The pattern has no zone, so the default time zone applies. Trailing text after the
            // pattern is ignored. Types other than primitive, String or Date stay null.
            java.util.Date sde = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" ).parse(soapEntity.toString());
            sonuc =  sde;
        }

        return sonuc;
    }

    /**
     * Web servisten gelen xml den dönen cevapı dinamik olarak java typına çevirir. Bu işlem alan adları kullanılarak property atama şeklinde yapılır
     * @param  soapObject soap object coming from the web service
     * @param entityClass entity class to fill
     * @return filled entity object
     */
    private Object convertSoapObjectToEntity(SoapObject soapObject, Class entityClass) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, ParseException {

        // Only fields declared on this class are filled; inherited fields are left at their
        // defaults.
        Field[] fields = entityClass.getDeclaredFields();
        Object o = null;
            
        try {
            // The entity class needs an accessible no-argument constructor.
            o = entityClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        /** Traversing the all data fields of entity then copying from soap object */
        for(Field f : fields) {

            // A fixed locale keeps the mapped property name the same whatever the device locale
            // is.
            String fieldName = Util.toFirstCharCase(f.getName(), Locale.forLanguageTag("en"));
            Object soapEntity = null;

            // A property missing from the response throws and is ignored, so that field keeps its
            // default value.
            try {
                /** It is important that, every data fields of entity have equivalent fields at the soap object and REVERSE */
                soapEntity = soapObject.getProperty(fieldName);
            }catch (Exception e){
            }

            if(soapEntity!=null) {

               f.setAccessible(true);
               Class fieldClassType = f.getType();

                // An empty element ("anyType{}") leaves the field at its default and is not parsed
                // as a primitive.
                if (soapEntity.getClass() == SoapPrimitive.class || soapEntity.toString().equals("anyType{}") ) {

                    if (!soapEntity.toString().equals("anyType{}")) {
                        Object cevir = convertSoapPrimitiveToJType((SoapPrimitive) soapEntity, fieldClassType);
                        f.set(o, cevir);
                    }
                }
                else {

                    if(fieldClassType==List.class || fieldClassType==ArrayList.class) {
                        // The field must be declared with a type argument, as in
                        // List<StudentEntity>. A raw List throws ClassCastException here.
                        Class tClass100 = (Class) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                        ArrayList typeListfield = Util.getGenerateTypeList(tClass100);

                        SoapObject soapDataObject = (SoapObject) soapEntity;

                        /** Traversing */

                        for (int i = 0; i < soapDataObject.getPropertyCount(); i++) {
                            Object control=soapDataObject.getProperty(i);

                            Class aClass = control.getClass();

                            if (SoapObject.class == aClass) {
                                typeListfield.add(convertSoapObjectToEntity((SoapObject) control, tClass100));
                            }

                            if (SoapPrimitive.class == aClass) {
                                typeListfield.add(convertSoapPrimitiveToJType((SoapPrimitive) control, tClass100));
                            }
                        }

                        f.set(o, typeListfield);

                    } else {
                        // A nested complex field is filled by recursing with the field's declared
                        // type.
                        f.set(o, convertSoapObjectToEntity((SoapObject) soapEntity, fieldClassType));
                    }

                }
            }
        }
        return o;
    }

    /**
     * Bir methodun cevap değerinin nesne tipini döner.
     * @param methodResultType String, ex. "ArrayOfStudent"
     * @return Java type or entity class of the result
     */
    private Class getType(String methodResultType){

        // "ArrayOf" is stripped so that a list and a single result share one element type. When no
        // Java type matches, the name is treated as an entity class.
        Class aClass = Util.convertCSharpTypeToJType(methodResultType.replace("ArrayOf",""));

        if (aClass == null) {
            try {
                // For example, "ArrayOfStudent" becomes entityPackageName + ".StudentEntity".
                aClass = Class.forName(entityPackageName + "." + methodResultType.replace("ArrayOf", "")+"Entity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return aClass;
    }

    // gets the type of the xs:element that corresponds to methodResultType
    private String getMethodResultTypeName(String methodResultType){

        // Requires the xsd to have been loaded by setXsdFromUrl.
        NodeList nodes = IBBService.XsdServiceMethods.getElementsByTagName("xs:element");

        for(int i=0;i<nodes.getLength();i++){
            Node node = nodes.item(i);
            // Assumes every xs:element carries a name attribute. The first match wins.
            if(methodResultType.equals(node.getAttributes().getNamedItem("name").getNodeValue())){
             String  name = node.getAttributes().getNamedItem("type").getNodeValue();
              // The namespace prefix is dropped. A type without a colon is returned whole, because
              // indexOf gives -1.
              return name.substring(name.indexOf(":")+1);
            }
        }

        return null;
    }

}
