package net.lannevio.marketwatch.app.entity.message;

/**
 * The expert's group joined through private/joinChat. The reply is a group like the rows of
 * GroupListEntity (groupId, gname ...), so it is one.
 */
public class JoinChat extends GroupListEntity {
}
