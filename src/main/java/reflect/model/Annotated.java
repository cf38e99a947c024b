/*
 * Marks a model element that gives its annotations as a non-null list.
 */
package reflect.model;

import java.lang.annotation.Annotation;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Annotated {
    @NotNull
    List<Annotation> getAnnotations();
}
