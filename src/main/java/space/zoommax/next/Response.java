package space.zoommax.next;

import com.sun.net.httpserver.Headers;

import lombok.Builder;
import lombok.Data;

/**
 * Represents a response to a request.
 */
@Data
@Builder
public class Response {
    /**
     * The body can be held as bytes or as a string; neither is required.
     */
    private byte[] bodyAsBytes;
    private String bodyAsString;
    private int statusCode;
    private Headers headers;
}
