package com.lorvalix.taocheapp.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * I/O and class errors are swallowed, so callers cannot tell that a write failed.
 */
public class ObjectStreamUtil {

        /**
         * Writes a Serializable object to an OutputStream.
         *
         * @param obj  the object to write
         * @param outputStream  the <code>OutputStream</code> to write to, not null
         */
        public static void writeObject(Serializable obj, OutputStream outputStream) {
            if (outputStream == null) {
                throw new IllegalArgumentException("The OutputStream must not be null");
            }
            ObjectOutputStream out = null;
            try {
                out = new ObjectOutputStream(outputStream);
                out.writeObject(obj);

            } catch (IOException ex) {

            } finally {
                if (out != null) {
                    try {
                        // Closing the ObjectOutputStream also closes the OutputStream that was
                        // passed in.
                        out.close();
                    } catch (IOException ex) {

                    }
                }
            }
        }

        /**
         * <p>Deserializes an <code>Object</code> from the specified stream.</p>
         *
         * <p>The stream will be closed once the object is read.</p>
         *
         * <p>The stream passed in is not buffered internally within this method.</p>
         *
         * @param inputStream  the serialized object input stream, must not be null
         * @return the deserialized object, or null if reading failed
         */
        public static Object readObject(InputStream inputStream) {
            Object obj = null;
            if (inputStream == null) {
                throw new IllegalArgumentException("The InputStream must not be null");
            }
            ObjectInputStream inst = null;
            try {
                inst = new ObjectInputStream(inputStream);
                // A missing class or an I/O error both return null, the same result as a stored
                // null object.
                obj = inst.readObject();

            } catch (ClassNotFoundException ex) {

            } catch (IOException ex) {

            } finally {
                if (inst != null) {
                    try {
                        inst.close();
                    } catch (IOException ex) {

                    }
                }
            }
            return obj;
        }

}
