/*
 * Builds the URL and query for the shared request config: buildUrl picks GET or POST by the
 * configured method, and both go through buildUrlModel, which encodes the path, builds the base
 * URL, signs the parameter map with UrlSigner and lays out the query by signature mode. It writes
 * back into config: the path is replaced by its encoded form, and params may gain or lose entries.
 */
package com.ralvadex.commonlib.net.helper;

import com.ralvadex.commonlib.NetConstant;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

class RequestUrlBuilder {
    private HTTPResponse.RequestConfig config;

    public RequestUrlBuilder(HTTPResponse.RequestConfig config) {
        this.config = config;
    }


    /**
     * For an action API the action is the text between the last '/' and the last '.' of the path,
     * e.g. "/api/user/login.json" gives "login"; a path with no '.' after its last '/' makes
     * substring throw.
     */
    private String buildBaseUrl(){
        StringBuffer apiUrl = new StringBuffer();
        if(config.isHttps){
            apiUrl.append("https://");
        } else {
            apiUrl.append("http://");
        }
        apiUrl.append(config.host);
        if(config.isActionApi){
            apiUrl.append("/get");
            if(config.path != null){
                String action = config.path.substring(
                        config.path.lastIndexOf("/")+1,
                        config.path.lastIndexOf("."));
                if(config.params == null){
                    config.params = new TreeMap<String, String>();
                }
                config.params.put("action", action);
                config.params.put("v", NetConstant.API_VERSION);
            }
        } else {
            apiUrl.append(config.path);
        }
        return apiUrl.toString();
    }

    /**
     * Any method string other than GET's name, including null, is built as POST.
     */
    public URLModel buildUrl(int signatureMode) {
        if (HTTPResponse.HttpMethod.GET.toString().equals(config.method))
            return buildGetUrl(signatureMode);
        else
            return buildPostUrl(signatureMode);
    }

    private URLModel buildPostUrl(int signatureMode) {
        return buildUrlModel(signatureMode);
    }

    private URLModel buildGetUrl(int signatureMode) {
        URLModel uriModel = buildUrlModel(signatureMode);
        uriModel.convert2Get();
        return uriModel;
    }

    /**
     * Returns null if signing throws or if signatureMode is not 0 to 3.
     */
    private URLModel buildUrlModel(int signatureMode) {
        URLModel uriModel = null;
        // Here escape the path, to handle the path with space ' '
        config.path = UrlSigner.encodePath(config.path);
        // The base url first: an action API puts its action and v into config.params, which the
        // map below is taken from.
        StringBuffer apiUrl = new StringBuffer(buildBaseUrl());

        Map<String, String> requestParamMap = null;
        if(config.params != null){
            requestParamMap = config.params;
            // Mode 3 works on a LinkedHashMap copy, so the "sign" entry added below stays out of
            // config.params; other modes edit config.params itself when it exists.
            if (signatureMode == 3){
                requestParamMap = new LinkedHashMap<String, String>(requestParamMap);
            }
        } else {
            requestParamMap = new TreeMap<String,String>();
        }
        String sig = "";
        try {
            sig = UrlSigner.signParams(requestParamMap, signatureMode);
        } catch (NoSuchAlgorithmException e) {
            return uriModel;
        } catch (InvalidKeyException e) {
            return uriModel;
        }
        // Action APIs get no "sign" parameter; the computed signature is dropped.
        if (!config.isActionApi){
            requestParamMap.put("sign", sig);
        }
        switch (signatureMode){
            case 0:
                uriModel = new URLModel(apiUrl.toString(), UrlSigner.buildEncodedQuery(requestParamMap));
                break;
            case 1:
                uriModel = new URLModel(apiUrl.toString(), UrlSigner.buildRawQuery(requestParamMap));
                break;
            // Mode 2 puts only the action on the URL, e.g. base + "?action=login", sends an empty
            // query, and strips "sign" and "action" from the map.
            case 2:
                requestParamMap.remove("sign");
                String act = apiUrl.toString() + "?action=" + requestParamMap.get("action");
                requestParamMap.remove("action");
                uriModel = new URLModel(act, "");
                break;
            case 3:
                uriModel = new URLModel(apiUrl.toString(), UrlSigner.buildRawQuery(requestParamMap));
                break;
            default:
                uriModel = null;
                break;
        }
        return uriModel;
    }
}
