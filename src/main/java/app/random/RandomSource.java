package app.random;

import java.util.Random;

/**
 * A Source whose values are drawn from the java.util.Random that getRandom supplies.
 */
public abstract class RandomSource extends Source {
   public abstract Random getRandom();

   @Override
   public int getValue() {
      // Any int, negatives included, from the Random that getRandom returns on this call.
      return getRandom().nextInt();
   }
}
