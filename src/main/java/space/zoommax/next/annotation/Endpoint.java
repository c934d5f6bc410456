package space.zoommax.next.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import space.zoommax.next.enums.HttpMethod;

/**
 * The annotation is used to mark a method as an endpoint for the server.
 *
 * @see InitWebServer
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Endpoint {
    /**
     * The path of the endpoint.
     */
    String path();

    /**
     * The status code of the response.
     */
    int statusCode() default 200;

    /**
     * The HTTP method for the endpoint.
     */
    HttpMethod httpMethod() default HttpMethod.GET;

    /**
     * The content length filter of the endpoint.
     */
    int filterContentLength() default -1;
}
