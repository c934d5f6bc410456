package space.zoommax.next.enums;

/**
 * An enumeration of supported HTTP methods.
 *
 * <p>This enumeration defines the most common HTTP methods that can be used
 * when handling HTTP requests. It is used in combination with the
 * {@link space.zoommax.next.annotation.Endpoint} annotation to specify the
 * HTTP method that an endpoint responds to.</p>
 *
 * @see space.zoommax.next.annotation.Endpoint
 */
public enum HttpMethod {
    /**
     * Only these two verbs exist; Endpoint falls back to GET, so no other method can be declared.
     */
    GET, POST
}
