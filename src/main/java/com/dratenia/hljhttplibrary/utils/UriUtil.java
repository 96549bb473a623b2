/*
 * Computes a lowercase hex SHA-1 of a UTF-8 string, and reads a request body back as text.
 */
package com.dratenia.hljhttplibrary.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

public class UriUtil {
    public static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA1");
        md.update(text.getBytes("utf-8"));
        byte[] sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // The high nibble goes first. For byte 0x3A, halfbyte 3 appends '3', then the low
            // nibble 10 appends 'a'. The mask drops the sign bits that >>> leaves on a negative
            // byte.
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte)
                        : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String bodyToString(final RequestBody request) {
        try {
            // A missing, empty or multipart body gives null. Multipart content is never copied
            // into the buffer.
            if (request == null || request.contentLength() == 0
                    || request instanceof MultipartBody) {
                return null;
            }
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
