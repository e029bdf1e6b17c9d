/*
 * Sends one POST to the weblab service and reads back its answer. send takes the base URL, adds
 * the query parameters from appendParamToUrl, encodes constructPayload as UTF-8, applies the
 * timeouts, method and getHttpHeaders, writes the body, then gathers status, headers and body into
 * a Response. Subclasses shape a call by overriding appendParamToUrl, constructPayload and
 * getHttpHeaders, calling super to keep the shared parameters and the accept header. The
 * connection is disconnected whether send returns or throws.
 */
package com.amazon.weblab.mobile.service;

import android.net.Uri;

import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One POST to the weblab service: the client, session and customer go in the query, the request's
 * own data in the JSON payload.
 */
abstract class ServiceRequest {
    /**
     * 60000 ms, one minute, applied separately to the connect and to each read, so a slow answer
     * can take longer than a minute overall.
     */
    private static final int TIMEOUT_MILLIS = 60000;

    private final IMobileWeblabClientAttributes mClient;
    private final SessionInfo mSession;
    private final CustomerInfo mCustomer;

    /** Status, headers (names in any case) and body of the service's answer. */
    static final class Response {
        final int mStatus;
        final Map<String, List<String>> mHeaders;
        final String mBody;

        Response(int status, Map<String, List<String>> headers, String body) {
            mStatus = status;
            mHeaders = headers;
            mBody = body;
        }
    }

    ServiceRequest(IMobileWeblabClientAttributes client, SessionInfo session, CustomerInfo customer) {
        // All three are read in appendParamToUrl, so a missing one is rejected here instead of
        // failing later inside send.
        if (client == null || session == null || customer == null) {
            throw new IllegalArgumentException("client, session and customer can't be null");
        }
        mClient = client;
        mSession = session;
        mCustomer = customer;
    }

    void appendParamToUrl(Uri.Builder uriBuilder) {
        uriBuilder.appendQueryParameter("ClientId", mClient.getIdentifier())
                .appendQueryParameter("AppName", mClient.getApplicationName())
                .appendQueryParameter("AppVersion", mClient.getApplicationVersion())
                .appendQueryParameter("OS", mClient.getOSName().name())
                .appendQueryParameter("OSVersion", mClient.getOSVersion())
                .appendQueryParameter("SessionId", mSession.getSessionId())
                .appendQueryParameter("MarketplaceId", mSession.getMarketplaceId());
        // DirectedId is sent only when the customer has one; with a null value the parameter is
        // left out of the query entirely.
        if (mCustomer.getDirectedId() != null) {
            uriBuilder.appendQueryParameter("DirectedId", mCustomer.getDirectedId());
        }
    }

    abstract String constructPayload() throws MobileWeblabException;

    Map<String, String> getHttpHeaders() {
        // A new mutable map on every call, so an override can add its own headers to the result of
        // super without affecting other requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("accept", "application/json");
        return headers;
    }

    Response send(String baseUrl) throws IOException, MobileWeblabException {
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        appendParamToUrl(uriBuilder);
        // The payload is built before the connection is opened, so a MobileWeblabException from
        // constructPayload is thrown without any network traffic.
        byte[] payload = constructPayload().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(uriBuilder.build().toString()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : getHttpHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The output stream must be written and closed before getResponseCode, which completes
            // the request and waits for the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload);
            }
            int status = connection.getResponseCode();
            // Case-insensitive keys, so a lookup of "content-type" finds a header sent as
            // "Content-Type".
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key; the case-insensitive
                // comparator cannot compare null, so that entry is skipped.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            // For status 400 and above, getInputStream would throw, so the body comes from
            // getErrorStream, which may be null; a 429, for example, takes this path.
            InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int read; (read = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, read);
                    }
                }
            }
            // Without any stream the body is the empty string.
            return new Response(status, headers, body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
