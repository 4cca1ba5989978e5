// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.ItemThresholdCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

public class ItemThresholdCondition extends CargoThresholdCondition {}
