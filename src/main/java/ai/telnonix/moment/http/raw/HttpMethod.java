/*
 * Enumerates two HTTP request methods, GET and POST.
 */
package ai.telnonix.moment.http.raw;

public enum HttpMethod {
    GET, POST
}
