// Stand-in for Apache HttpClient (legacy org.apache.http): runs a request, returns its response.
package org.apache.http.client;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.IOException;

public interface HttpClient {
    HttpResponse execute(HttpGet request) throws IOException;
}
