// Stand-in for Apache HttpClient (legacy org.apache.http): an HTTP response.
package org.apache.http;

public interface HttpResponse {
    HttpEntity getEntity();
}
