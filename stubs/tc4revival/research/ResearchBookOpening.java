// Stand-in for the Thaumcraft 4 port: tc4revival.research.ResearchBookOpening, only what dorvovo calls.
package tc4revival.research;

public class ResearchBookOpening {
}
