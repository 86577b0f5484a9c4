/*
 * Builds query strings and MD5 request signatures, and also provides nonces and path encoding.
 * signParams first has buildSignBase form "?" + query + a fixed trailing constant. Mode 0 sorts
 * the keys, uses RFC 3986 encoding, hashes each char narrowed to one byte, and returns uppercase
 * hex. Modes 1 and 3 keep the map's own order, use form encoding, hash the default-charset bytes,
 * and return lowercase hex. Any other mode gets an empty base, returned unhashed as "".
 */
package com.ralvadex.commonlib.net.helper;

import android.net.Uri;

import com.ralvadex.commonlib.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class UrlSigner {

    private static final String CHARSET = "UTF-8";
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final char PARAM_SEPARATOR = '&';
    private static final char KEY_VALUE_SEPARATOR = '=';
    private static final int NONCE_LENGTH = 10;
    /**
     * This one buffer is reused by every randomNonce call. Each call copies the filled buffer out
     * with new String.
     */
    private static final char[] nonceChars = new char[NONCE_LENGTH];
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Values are form-encoded, so a space becomes '+'. For example, {a: "1", b: "x y"} gives
     * "a=1&b=x+y". For a key that StringUtils.isEmpty reports as empty, the "key=" part is left
     * out and only the value is written.
     */
    public static String buildEncodedQuery(Map<String, String> paramMap) {
        StringBuffer query = new StringBuffer();
        Iterator<String> keyIter = paramMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            // A map with exactly one entry gets a leading separator, so {a: "1"} gives "&a=1".
            // Maps with two or more entries start directly with the first key.
            if (paramMap.size() == 1) {
                query.append(PARAM_SEPARATOR);
            }
            if (!StringUtils.isEmpty(key)) {
                query.append(key);
                query.append(KEY_VALUE_SEPARATOR);
            }
            try {
                query.append(URLEncoder.encode(paramMap.get(key), CHARSET));
            } catch (UnsupportedEncodingException e) {
            }
            if (keyIter.hasNext())
                query.append(PARAM_SEPARATOR);
        }
        return query.toString();
    }

    /**
     * Unlike buildEncodedQuery, this always writes "key=". If either the key or the value is
     * empty, the value part is left blank, so {a: ""} gives "&a=". Non-empty values are still
     * form-encoded.
     */
    public static String buildRawQuery(Map<String, String> paramMap) {
        StringBuffer query = new StringBuffer();
        Iterator<String> keyIter = paramMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            if (paramMap.size() == 1) {
                query.append(PARAM_SEPARATOR);
            }
            query.append(key);
            query.append(KEY_VALUE_SEPARATOR);
            try {
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(paramMap.get(key))) {
                    query.append("");
                } else {
                    query.append(URLEncoder.encode(paramMap.get(key), CHARSET));
                }
            } catch (UnsupportedEncodingException e) {
            }
            if (keyIter.hasNext())
                query.append(PARAM_SEPARATOR);
        }
        return query.toString();
    }

    /**
     * Returns 10 characters, each drawn by SecureRandom from the 62 letters and digits in
     * ALPHABET.
     */
    public static String randomNonce() {
        String source = ALPHABET;
        final int length = source.length();

        for (int i = 0; i < NONCE_LENGTH; i++) {
            nonceChars[i] = source.charAt(RANDOM.nextInt(length));
        }
        return new String(nonceChars);
    }

    /**
     * In mode 2 or any unknown mode, buildSignBase returns "", and that empty string is returned
     * as the signature.
     */
    public static String signParams(Map<String, String> paramMap, int signatureMode)
            throws NoSuchAlgorithmException, InvalidKeyException {
        String signBase = buildSignBase(paramMap, signatureMode);
        String sig = signBase;
        switch (signatureMode) {
            case 0:
                sig = md5HexOfChars(signBase);
                sig = sig.toUpperCase();
                break;
            case 1:
                sig = md5Hex(signBase);
                sig = sig.toLowerCase();
                break;
            case 3:
                sig = md5Hex(signBase);
                sig = sig.toLowerCase();
                break;
            default:
                break;
        }
        return sig;
    }

    /**
     * The query part comes from the same params that are later serialized. Mode 0 sorts them,
     * while modes 1 and 3 follow the map's iteration order, so a reordered map changes the
     * signature in those modes.
     */
    private static String buildSignBase(Map<String, String> paramMap, int signatureMode) {
        StringBuffer signBuf = new StringBuffer();
        switch (signatureMode) {
            case 0:
                signBuf.append("?");
                signBuf.append(buildSortedQuery(paramMap));
                signBuf.append("YOUR_SIGN_SECRET");
                break;
            case 1:
                signBuf.append("?");
                signBuf.append(buildUrlEncodedQuery(paramMap));
                signBuf.append("YOUR_SIGN_SECRET");
                break;
            case 3:
                signBuf.append("?");
                signBuf.append(buildUrlEncodedQuery(paramMap));
                signBuf.append("YOUR_SIGN_SECRET");
                break;
            default:
                break;
        }
        return signBuf.toString();
    }

    /**
     * Hashes the bytes from String.getBytes(), which uses the platform default charset. Each byte
     * is padded to two hex digits, so 0x0a becomes "0a" and the result is always 32 lowercase
     * characters. Returns null if MD5 is unavailable.
     */
    public static String md5Hex(String s) {
        String result = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                int c = digest[i] & 255;
                String hexDigit = Integer.toHexString(c);
                if (c <= 15) {
                    hexDigit = "0" + hexDigit;
                }
                buf.append(hexDigit);
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String md5HexOfChars(String s) {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
        // Each char keeps only its low 8 bits. For example, U+0100 hashes as byte 0x00.
        // Non-Latin-1 text therefore hashes differently here than in md5Hex.
        char[] keyPBytes = s.toCharArray();
        byte[] array = new byte[keyPBytes.length];
        for (int i = 0; i < keyPBytes.length; i++) {
            array[i] = (byte) keyPBytes[i];
        }
        byte[] hashedKeyPBytes = md.digest(array);
        StringBuffer archiveCode = new StringBuffer();
        for (int i = 0; i < hashedKeyPBytes.length; i++) {
            int t = hashedKeyPBytes[i] & 0xFF;
            if (t < 16) {
                archiveCode.append("0");
            }
            archiveCode.append(Integer.toHexString(t));
        }
        String keyHash = archiveCode.toString();
        return keyHash;

    }

    private static String buildSortedQuery(Map<String, String> queryMap) {
        StringBuffer query = new StringBuffer();
        // Copying into a TreeMap sorts the keys in natural String order, whatever order the
        // caller's map uses.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(queryMap);
        Iterator<String> keyIter = treeMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            query.append(key);
            query.append(KEY_VALUE_SEPARATOR);
            query.append(urlEncodeRfc3986(treeMap.get(key)));
            if (keyIter.hasNext())
                query.append(PARAM_SEPARATOR);
        }
        return query.toString();
    }

    private static String buildUrlEncodedQuery(Map<String, String> queryMap) {
        StringBuffer query = new StringBuffer();
        // No sorting: the order comes from the map passed in, which is why RequestUrlBuilder
        // copies the params into a LinkedHashMap for mode 3.
        Iterator<String> keyIter = queryMap.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            query.append(key);
            query.append(KEY_VALUE_SEPARATOR);
            query.append(urlEncode(queryMap.get(key)));
            if (keyIter.hasNext())
                query.append(PARAM_SEPARATOR);
        }
        return query.toString();
    }

    private static String urlEncode(String target) {
        String encodeTarget = null;
        try {
            // A value that StringUtils.isEmpty reports as empty leaves the result null, and
            // StringBuffer.append writes a null String as the text "null".
            if (!StringUtils.isEmpty(target)) {
                encodeTarget = URLEncoder.encode(target, CHARSET);
            }
        } catch (UnsupportedEncodingException e) {
        }
        return encodeTarget;
    }

    private static String urlEncodeRfc3986(String target) {
        String encodeTarget = null;
        try {
            if (!StringUtils.isEmpty(target)) {
                // Adjusts URLEncoder's output toward RFC 3986: '*' becomes %2A, '~' is restored,
                // and '+' becomes %20. For example, "a b*~" becomes "a+b*%7E" and then
                // "a%20b%2A~".
                encodeTarget = URLEncoder.encode(target, CHARSET).replace("*", "%2A").replace("%7E", "~")
                        .replace("+", "%20");
            }
        } catch (UnsupportedEncodingException e) {
        }
        return encodeTarget;
    }

    public static String encodePath(String path) {
        // Slashes are kept while other reserved characters are escaped, so "/my file/a.json"
        // becomes "/my%20file/a.json".
        return Uri.encode(path, "/");
    }

}
