// Stand-in for AndroidX core's ViewPropertyAnimatorCompat (R8 name i0.k0_2, not served here): a type only.
package i0;

public final class k0_2 {
}
