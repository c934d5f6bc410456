package space.zoommax.next.annotation.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for documenting the response of an API endpoint.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseDoc {
    /**
     * Both arrays lack defaults, so every use must supply codes and descriptions.
     */
    int[] code();

    String[] description();
}
