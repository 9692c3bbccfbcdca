/*
 * Hands out a java.util.Random kept separately for each thread.
 */
package app.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadRandom extends RandomSource {
   private final RandomLocal randomLocal = new RandomLocal();

   @Override
   public Random getRandom() {
      Random random = this.randomLocal.get();
      Intrinsics.checkNotNullExpressionValue(random, "get(...)");
      return random;
   }

   /**
    * Each thread gets its own Random, created on that thread's first get().
    */
   public static final class RandomLocal extends ThreadLocal<Random> {
      @Override
      protected Random initialValue() {
         return new Random();
      }

      RandomLocal() {
      }
   }
}
