/*
 * Immutable code-and-name pair; Data's lookups compare only the id, so entries that share a
 * display name still stay distinct.
 */
package net.peltenix.domain;

/** A code and the name that a spinner shows for it (ArrayAdapter shows toString). */
public class IdNameTrl {
    private final String id;
    private final String name;

    public IdNameTrl(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
