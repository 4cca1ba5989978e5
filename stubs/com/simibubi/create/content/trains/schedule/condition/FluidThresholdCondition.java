// Stand-in for Create 6: com.simibubi.create.content.trains.schedule.condition.FluidThresholdCondition, only what dorvovo calls.
package com.simibubi.create.content.trains.schedule.condition;

public class FluidThresholdCondition extends CargoThresholdCondition {}
