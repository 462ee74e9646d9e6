/*
 * Builds a table once, at class load, from each HttpType ordinal to a fixed code: PUT 1, POST 2,
 * GET 3, DELETE 4. A switch can then dispatch on these small constant ints.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.nets.Request;

class HttpTypeOrdinalMap {
        /**
         * Indexed by HttpType.ordinal(); a slot that is never assigned stays 0, which matches none
         * of the four codes.
         */
        static int[] httpTypeSwitch;
        
        static {
            int[] map = httpTypeSwitch = new int[4];
            
            // Each entry sits in its own try, so a missing enum constant skips only that entry.
            try {
                map[Request.HttpType.PUT.ordinal()] = 1;
            } catch (NoSuchFieldError noSuchFieldError) {}
            try {
                httpTypeSwitch[Request.HttpType.POST.ordinal()] = 2;
            } catch (NoSuchFieldError noSuchFieldError) {}
            try {
                httpTypeSwitch[Request.HttpType.GET.ordinal()] = 3;
            } catch (NoSuchFieldError noSuchFieldError) {}
            try {
                httpTypeSwitch[Request.HttpType.DELETE.ordinal()] = 4;
            } catch (NoSuchFieldError noSuchFieldError) {}
        }
        
    }
