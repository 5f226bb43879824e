// Stand-in for Apache HttpClient (legacy org.apache.http): a real GET over HttpURLConnection.
package org.apache.http.impl.client;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class DefaultHttpClient implements HttpClient {

    @Override
    public HttpResponse execute(HttpGet request) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        // The response code is read only to pick the body stream; this stub's HttpResponse has no
        // status line, unlike the library's getStatusLine.
        final int status = connection.getResponseCode();
        final HttpEntity entity = new HttpEntity() {
            @Override
            public long getContentLength() {
                return connection.getContentLengthLong();
            }

            @Override
            public InputStream getContent() throws IOException {
                return status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            }
        };
        return new HttpResponse() {
            @Override
            public HttpEntity getEntity() {
                return entity;
            }
        };
    }
}
