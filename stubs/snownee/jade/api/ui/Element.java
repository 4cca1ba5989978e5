// Stand-in for Jade: snownee.jade.api.ui.Element, only what dorvovo calls.
package snownee.jade.api.ui;

public abstract class Element implements IElement {
}
