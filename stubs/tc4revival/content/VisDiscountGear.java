// Stand-in for the Thaumcraft 4 port: tc4revival.content.VisDiscountGear, only what dorvovo calls.
package tc4revival.content;

public interface VisDiscountGear {
}
