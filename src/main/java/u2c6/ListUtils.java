package u2c6;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** Drops null elements, so the list can be walked without checks. */
    public static void prepare(List<?> list) {
        if (list != null) {
            list.removeIf(item -> item == null);
        }
    }
}
