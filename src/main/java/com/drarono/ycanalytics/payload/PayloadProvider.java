package com.drarono.ycanalytics.payload;

/**
 * This class is the main provider of JSON payload related classes.
 * 
 * 
 */
public class PayloadProvider {

    /** The only instance of this class. */
    private static PayloadProvider instance = null;

    /** The main JSON payload builder used in the library. */
    private JsonPayloadBuilder payloadBuilder;

    /** The main response parser used in the library. */
    private ResponseParser responseParser;

    /**
     * The constructor. Creates each component.
     */
    private PayloadProvider() {
        payloadBuilder = new JsonPayloadBuilder();
        responseParser = new ResponseParser();
    }

    /**
     * 
     * Returns the instance related to the singleton of this class.
     * 
     * @return Main instance of the JSON payload builder.
     */
    public static JsonPayloadBuilder sharedPayloadBuilder() {
        return PayloadProvider.getInstance().getPayloadBuilder();
    }

    /**
     * 
     * Returns the instance related to the singleton of this class.
     * 
     * @return Main instance of the response parser.
     */
    public static ResponseParser sharedResponseParser() {
        return PayloadProvider.getInstance().getResponseParser();
    }

    /**
     * Internal use. Synchronized getter for the singleton.
     * 
     * @return Instance of the related object
     */
    private static synchronized PayloadProvider getInstance() {
        if (instance == null) {
            instance = new PayloadProvider();
        }

        return instance;
    }

    /**
     * Returns the payload builder instance related to this provider.
     * 
     * @return Main instance of the JSON payload builder.
     */
    private JsonPayloadBuilder getPayloadBuilder() {
        return payloadBuilder;
    }

    /**
     * Returns the response parser instance related to this provider.
     * 
     * @return Main instance of the response parser.
     */
    private ResponseParser getResponseParser() {
        return responseParser;
    }

}
