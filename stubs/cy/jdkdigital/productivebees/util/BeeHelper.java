// Stand-in for Productive Bees: cy.jdkdigital.productivebees.util.BeeHelper, only what dorvovo calls.
package cy.jdkdigital.productivebees.util;

public class BeeHelper {
    public static class IdentifierInventory {
        private final String[] identifiers;

        public IdentifierInventory(String... identifiers) {
            this.identifiers = identifiers;
        }

        public String getIdentifier(int index) { return index < identifiers.length ? identifiers[index] : ""; }
    }
}
