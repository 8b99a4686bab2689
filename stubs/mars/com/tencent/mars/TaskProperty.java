/*
 * Stand-in for Tencent Mars (com.tencent.mars): the annotation a task class carries with its cmd id
 * and channels. The host it names is never dialed: the long link goes to the profile's address.
 */
package com.tencent.mars;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskProperty {

    int cmdID() default -1;

    String host() default "";

    String path() default "";

    boolean longChannelSupport() default true;

    boolean shortChannelSupport() default false;
}
