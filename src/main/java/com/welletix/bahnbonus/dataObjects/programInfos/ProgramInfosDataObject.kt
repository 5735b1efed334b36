/*
 * Wraps the program's level borders, each pairing a level with its points.
 */
package com.welletix.bahnbonus.dataObjects.programInfos

data class ProgramInfosDataObject(
    val levelBorders: List<LevelBorderDataObject>
)
