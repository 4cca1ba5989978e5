// Stand-in for Create 6: com.simibubi.create.content.schematics.SchematicExport, only what dorvovo calls.
package com.simibubi.create.content.schematics;

public class SchematicExport {}
