package app.platform;

import app.random.Source;

/**
 * The platform's services; its random source is the thread-local one of s0.ThreadLocalRandomSource.
 */
public final class Platform {
   public static final Platform companion = new Platform();

   private Platform() {
   }

   public final Source getSource() {
      // A new source on each call, drawing from the calling thread's generator.
      return new s0.ThreadLocalRandomSource();
   }
}
