/*
 * Base for result holders whose fields marked with HljRZField are read by reflection. getFields
 * collects those fields and makes them accessible, and isDataEmpty checks whether any of them
 * holds data.
 */
package com.dratenia.hljhttplibrary.entities;

import com.dratenia.hljcommonlibrary.interfaces.HljRZData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HljHttpResultZip {

    public List<Field> getFields() {
        // getDeclaredFields sees only fields declared on the runtime subclass, not inherited ones.
        Field[] fields = this.getClass()
                .getDeclaredFields();
        List<Field> rzFields = new ArrayList<>();
        for (Field field : fields) {
            HljRZField rzField = field.getAnnotation(HljRZField.class);
            if (rzField != null) {
                field.setAccessible(true);
                rzFields.add(field);
            }
        }
        return rzFields;
    }

    public boolean isDataEmpty() {
        boolean empty = false;
        List<Field> fields = getFields();
        // A holder with no annotated fields counts as empty.
        if (fields == null || fields.isEmpty()) {
            empty = true;
        } else {
            try {
                for (Field field : fields) {
                    // The scan stops at the first field that holds data. For example, fields
                    // holding null, an empty list and the string "x" return false at the string,
                    // because any non-null value that is neither HljRZData nor a Collection counts
                    // as data.
                    Object object = field.get(this);
                    if (object == null) {
                        continue;
                    }
                    if (object instanceof HljRZData) {
                        if (!((HljRZData) object).isEmpty()) {
                            return false;
                        }
                    } else if (object instanceof Collection) {
                        if (!((Collection) object).isEmpty()) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                // every annotated field is null or empty
                return true;
            } catch (IllegalAccessException e) {
                // On a reflection failure the loop is abandoned, and the method falls through to
                // return false.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return empty;
    }
}
