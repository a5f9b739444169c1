/*
 * Loads a native library bundled as a classpath resource by copying it to a temporary .dll file
 * and passing that path to System.load.
 */
package com.zy.framework.core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class NativeLibLoader {

    public static boolean loadNativeLibrary(Class<?> clazz, String libFileNameInClasspath, String libFileNameWithoutExt) {
        // The resource is resolved relative to clazz. A missing one makes getResource return null,
        // and that failure, like any other error, is printed and reported as false. The temp file
        // is deleted when the JVM exits.
        try (InputStream libInputStream = clazz.getResource(libFileNameInClasspath).openStream()) {
            File libFile = File.createTempFile(libFileNameWithoutExt, ".dll");
            FileOutputStream libOutputStream = new FileOutputStream(libFile);
            CommonUtils.copyStream(libInputStream, libOutputStream);
            libOutputStream.close();
            libFile.deleteOnExit();
            System.load(libFile.getPath());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
