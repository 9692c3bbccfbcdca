/*
 * Provides one value source chosen by the platform. SerializableSource forwards to it, so callers
 * can hold a serializable handle.
 */
package app.random;

import java.io.Serializable;

import app.platform.Platform;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Source {
   public static final Source.SerializableSource companion = new Source.SerializableSource(null);
   private static final Source instance;

   public abstract int getValue();

   public static final Source getInstance() {
      return instance;
   }

   static {
      // The instance is fetched once, when the class initializes; a failure in getSource makes
      // class initialization fail.
      Platform platform = Platform.companion;
      instance = platform.getSource();
   }

   public static final class SerializableSource extends Source implements Serializable {
      @Override
      public int getValue() {
         // Forwards each call to the shared instance and stores nothing, so serializing this
         // object captures no generator state.
         return Source.getInstance().getValue();
      }

      private SerializableSource() {
      }

      public SerializableSource(DefaultConstructorMarker marker) {
         this();
      }
   }
}
