package space.zoommax.next.annotation.documentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that controls whether documentation is created for a class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CreateDocumentation {
    /**
     * Defaults to true, so the bare annotation turns documentation on; false opts out.
     */
    boolean value() default true;
}
