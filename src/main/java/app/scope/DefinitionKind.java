/*
 * Three definition kinds, also exposed as an entries list built once from values().
 */
package app.scope;

import entries.EnumEntryLists;

import kotlin.enums.EnumEntries;

public enum DefinitionKind {
    Singleton, Factory, Scoped;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntryLists.of(values());
}
