// Stand-in for the Thaumcraft 4 port: tc4revival.research.ResearchPageAdditions, only what dorvovo calls.
package tc4revival.research;

public class ResearchPageAdditions {
}
