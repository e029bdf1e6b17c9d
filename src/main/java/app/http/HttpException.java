/*
 * Unchecked exception that keeps the failed response and builds its message from the response's
 * code and message, as in "HTTP 404: Not Found".
 */
package app.http;

import app.net.HttpResponse;

public final class HttpException extends RuntimeException {
    private final HttpResponse response;

    public HttpException(HttpResponse response) {
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
