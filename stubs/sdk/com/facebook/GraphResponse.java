// Stand-in for the Facebook SDK: the answer to a GraphRequest; from this stand-in always a failed one.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
