// Stand-in for Apache HttpClient (legacy org.apache.http): a GET request for one address.
package org.apache.http.client.methods;

import java.net.URI;

public class HttpGet {
    private final URI uri;

    public HttpGet(String uri) {
        this.uri = URI.create(uri);
    }

    public URI getURI() {
        return uri;
    }
}
