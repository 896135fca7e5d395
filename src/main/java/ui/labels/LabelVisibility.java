/*
 * Deprecated annotation kept only in source, grouping four int label-visibility constants, with
 * auto set to -1.
 */
package ui.labels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
@Retention(RetentionPolicy.SOURCE)
public @interface LabelVisibility {
    int LABEL_VISIBILITY_AUTO = -1;
    int LABEL_VISIBILITY_LABELED = 1;
    int LABEL_VISIBILITY_SELECTED = 0;
    int LABEL_VISIBILITY_UNLABELED = 2;
}
