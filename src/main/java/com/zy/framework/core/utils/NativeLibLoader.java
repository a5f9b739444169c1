package com.zy.framework.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class NativeLibLoader {

    /**
     * Copies a library from the classpath into a temp file and loads it from there. Returns false
     * instead of throwing on any failure, including a missing resource.
     */
    public static boolean loadNativeLibrary(Class<?> clazz, String libFileNameInClasspath, String libFileNameWithoutExt) {
        try (InputStream winio64InputStream = clazz.getResource(libFileNameInClasspath).openStream()) {
            // The suffix is always ".dll", whatever the platform or the name passed in.
            File winio64File = File.createTempFile(libFileNameWithoutExt, ".dll");
            FileOutputStream winio64OutputStream = new FileOutputStream(winio64File);
            CommonUtils.copyStream(winio64InputStream, winio64OutputStream);
            winio64OutputStream.close();
            // The temp copy is removed only when the JVM exits normally, so it stays on disk while
            // the library is in use.
            winio64File.deleteOnExit();
            System.load(winio64File.getPath());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
