// Stand-in for Apache HttpClient (legacy org.apache.http): the body of an HTTP response.
package org.apache.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {
    long getContentLength();

    InputStream getContent() throws IOException;
}
