// Stand-in for the Thaumcraft 4 port: tc4revival.research.ServerResearchBook, only what dorvovo calls.
package tc4revival.research;

public class ServerResearchBook {
}
