/*
 * Runtime field annotation that names a database column type as a string.
 */
package com.syratec.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SqliteDbDataType {

    /**
     * Has no default, so every annotated field must give one.
     */
    String type(); //TEXT,INTEGER,REAL,NULL

}
