/*
 * Holds two public integer constants and a no-argument constructor.
 */
package app.ids;

public final class ResourceIds {
   public static final int RES_7F0B0002 = 2131427330;
   public static final int RES_7F0B0027 = 2131427367;

   public ResourceIds() {
   }
}
