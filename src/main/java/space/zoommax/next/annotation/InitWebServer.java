package space.zoommax.next.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotation is used to mark a class or method that initializes the web server.
 *
 * @see Endpoint
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface InitWebServer {
    int port() default 8080;

    // The default of 0 is passed on as is; the code reading this annotation decides its meaning.
    int threads() default 0;

    // Text for the documentation home page, used when the annotation leaves it unset.
    String titleHomePage() default "Documentation of API";

    String descriptionHomePage() default "This is a documentation of API. You can see all available endpoints and their descriptions.";
}
