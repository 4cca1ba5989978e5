// Stand-in for Create 6: com.simibubi.create.content.contraptions.ContraptionHandlerClient, only what dorvovo calls.
package com.simibubi.create.content.contraptions;

public class ContraptionHandlerClient {}
