/*
 * Virus subclass that adds nothing, inheriting all movement, targeting and infection behavior.
 */
package ca.nortevex.gmd.entity.viruses;

public class ColdVirus extends Virus
{
}
